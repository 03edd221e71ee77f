/*
 * Shows a bottom-sheet style help page and opens its help link in a browser Custom Tab.
 * HelpLinkScreen only forwards to HelpLinkContent. HelpLinkContent lays out a sheet with rounded
 * top corners, a scrollable block of illustration, title, description and link chip, and a
 * continue button fixed below that block. Tapping the chip calls openLink with the context and URL
 * read during composition. Tapping the continue button calls the caller's onClick.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.net.Uri

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydaren.mobile.R

/**
 * The outer column fills the sheet. Its scrolling child has weight 1f, so it takes the height left
 * after the primary button is measured, and the button stays visible however long the text grows.
 */
@Composable
fun HelpLinkContent(
    onClick: () -> Unit
) {
    // The context is read here during composition because LocalContext cannot be read inside the
    // click lambda, which runs outside composition.
    val context = LocalContext.current
    // The same radius is used for both top corners, and the bottom corners stay square so the
    // sheet meets the screen edge.
    val cornerRadius = dimensionResource(R.dimen.sheet_corner_radius)
    // Sheet with rounded top corners
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(cornerRadius, cornerRadius, 0.dp, 0.dp))
            .background(colorResource(R.color.sheet_background))
            .navigationBarsPadding()
            .padding(
                start = dimensionResource(R.dimen.content_padding_horizontal),
                top = 0.dp,
                end = dimensionResource(R.dimen.content_padding_horizontal),
                bottom = dimensionResource(R.dimen.content_padding_bottom)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Scrollable content taking the space left above the primary button
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = dimensionResource(R.dimen.content_padding_bottom))
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Size is applied before the two paddings, so both paddings are taken out of the 150
            // dp box rather than added to it, and the drawn image is smaller than 150 dp tall.
            Image(
                painter = painterResource(R.drawable.help_illustration),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(150.dp)
                    .padding(top = 50.dp)
                    .padding(bottom = dimensionResource(R.dimen.content_padding_bottom))
            )

            // The font size reuses a dimension's raw number as sp, so a 20 dp resource becomes 20
            // sp and follows the user's text scale. Text longer than three lines is cut off.
            Text(
                text = stringResource(R.string.help_title),
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.content_padding_bottom))
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 3,
                style = TextStyle(
                    color = colorResource(R.color.help_title_text),
                    fontSize = dimensionResource(R.dimen.help_title_text_size).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = ShapeTokens.shapes
                )
            )

            Text(
                text = stringResource(R.string.help_description),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.content_padding_horizontal),
                        end = dimensionResource(R.dimen.content_padding_horizontal),
                        bottom = dimensionResource(R.dimen.content_padding_bottom)
                    ),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = colorResource(R.color.help_description_text),
                    fontSize = ShapeTokens.defaultRadii.medium,
                    fontWeight = FontWeight.Normal,
                    fontFamily = ShapeTokens.shapes
                )
            )

            // stringResource is composable, so the URL is resolved here and captured by the click
            // lambda rather than looked up when the chip is tapped.
            val url = stringResource(R.string.help_link_url)
            LTChipButton(
                modifier = Modifier
                    .fillMaxWidth(),
                content = ButtonContent(ButtonTitle.from(stringResource(R.string.help_link_label))),
                onClick = { openLink(context, url) })
        }

        // The continue button sits outside the scrolling column, so it does not move with the
        // content.
        LTPrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            content = ButtonContent.fromResource(R.string.help_continue),
            onClick = onClick
        )
    }
}

/**
 * Shows the page title in the toolbar and keeps the URL bar from hiding while the page scrolls.
 */
fun openLink(context: Context, url: String) {
    val customTab = CustomTabsIntent.Builder()
        .setShowTitle(true)
        .setUrlBarHidingEnabled(false)
        .build()

    // A null package name means no Custom Tabs capable browser was found. In that case the intent
    // keeps no package and the system chooses which app handles the URL.
    val packageName = CustomTabsClient.getPackageName(context, null)
    if (packageName != null) {
        customTab.intent.setPackage(packageName)
    }

    // Uri.parse does not validate the string, so a malformed URL still reaches launchUrl
    // unchanged.
    customTab.launchUrl(context, Uri.parse(url))
}

@Composable
fun HelpLinkScreen(
    onClick: () -> Unit
) {
    HelpLinkContent(onClick)
}

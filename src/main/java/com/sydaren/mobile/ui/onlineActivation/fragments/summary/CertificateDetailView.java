/*
 * A compound row view created from XML. It is a horizontal layout with a title label, filled once
 * from a styled attribute at creation, and an info label that callers fill later through setInfo.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.summary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaRenMobile.R;
import com.sydaren.mobile.impl.StyleableResources;

import strings.StringDecoder;

public class CertificateDetailView extends LinearLayout {
    public TextView infoView;
    public TextView titleView;

    public CertificateDetailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(attributeSet);
    }

    /**
     * Runs from the constructor, so both label fields are set before any setInfo call. Inflating
     * with attachToRoot true puts the layout's children straight into this view, which is why
     * findViewById can find the two labels.
     */
    public final void initView(AttributeSet attributeSet) {
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(11146));
        // The service name is a hidden string (a marker in this build, no service): the
        // context's own inflater stands in when no service answers it.
        if (inflater == null) inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.certificate_datail_view_layout, this, true);
        this.titleView = (TextView) findViewById(R.id.tv_title_certificate_detail_view);
        this.infoView = (TextView) findViewById(R.id.tv_info_certificate_detail_view);
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, StyleableResources.Styleable.CERTIFICATE_DETAIL_VIEW);
        // Reads the first attribute of the CERTIFICATE_DETAIL_VIEW styleable, which is null when
        // the XML leaves it unset. It is copied out before recycle, because the TypedArray must
        // not be read afterwards.
        String title = attributes.getString(0);
        attributes.recycle();
        this.titleView.setText(title);
    }

    public void setInfo(String info) {
        this.infoView.setText(info);
    }
}

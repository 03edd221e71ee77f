/*
 * Turns menu selections and option choices into one-shot events posted on the base view model's
 * event stream. It also exposes a loading flag derived from the stored mode. The preferences
 * action sends the current mode, level and option read from userPrefs, while each select method
 * sends a fixed event. loadingState starts false, and within this class only refreshLoading writes
 * it.
 */
package com.sydaren.mobile.impl

import android.view.MenuItem
import com.sydaren.mobile.R

@Keep2
class PreferencesViewModel(userPrefs: UserPreferences) : BaseViewModel2<ViewState<out PreferencesEvent>>() {
    private final val userPrefs: UserPreferences;
    private final val loadingState: MutableLiveState<Boolean>;
    private final val title: String;
    private final val flagEnabled: Boolean;

    init {
        this.userPrefs = userPrefs;
        title = dch.aa.b(46673);
        val s = dch.aa.b(46674);
        flagEnabled = !StringChecks.matches(s, s, true);
        loadingState = MutableLiveState<Boolean>(false);
    }

    public final fun getTitle(): String {
        return this.title;
    }

    public final fun getFlagEnabled(): Boolean {
        return this.flagEnabled;
    }

    public fun onMenuItemSelected(item: MenuItem?): Boolean {
        // Returns false for a null item or any other menu id, leaving that item unhandled here.
        if (item != null && R.id.action_preferences == item.getItemId()) {
            val event = PreferencesEvent.PreferenceValues(this.userPrefs.selectedMode(), this.userPrefs.selectedLevel(), this.userPrefs.selectedOption());
            this.getEvents().setValue(Event.wrap(event));
            return true;
        }
        return false;
    }

    public final fun getLoadingState(): MutableLiveState<Boolean> {
        return this.loadingState;
    }

    public final fun selectFirstOption() {
        this.getEvents().setValue(Event.wrap(PreferencesEvent.FirstOption));
    }

    public final fun selectSecondOption() {
        this.getEvents().setValue(Event.wrap(PreferencesEvent.SecondOption));
    }

    public final fun selectThirdOption() {
        this.getEvents().setValue(Event.wrap(PreferencesEvent.ThirdOption));
    }

    public final fun selectFourthOption() {
        this.getEvents().setValue(Event.wrap(PreferencesEvent.FourthOption));
    }

    public final fun refreshLoading() {
        val mutableLiveData = this.loadingState;
        var b = false;
        // Any mode other than 1 sets loading to true; e.g. mode 2 gives true and mode 1 gives
        // false.
        if (this.userPrefs.selectedMode() != 1) {
            b = true;
        }
        mutableLiveData.setValue(b);
    }
}

/*
 * Builds and drives the side menu. On view attach it reads the menu definition from resources and
 * adds each item to the view. For each item it records in _actions what that item's id should
 * trigger: a ScreenType to navigate to, or a Provider of a command. Clicks close the menu, perform
 * the action and re-dispatch it on an injected signal. While resumed, it listens to the user's
 * login status and the alarm settings and rewrites the login/logout and alarm items in place,
 * storing their new actions under the same ids. Listeners are created with this presenter as owner
 * and removed by owner on pause or detach.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.boot.RateThisApp;
import pl.aldenex.commands.CloseSideMenu;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.Logout;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.Setting;
import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.SideMenu;

/**
 * Presenter menu bocznego
 */
public class SideMenuPresenter extends ViewPresenter<SideMenu>
{
    // key = SideMenuItemID, value = ScreenType || Command Provider
    private SparseArray<Object> _actions = new SparseArray<Object>();

    @Inject
    Model model;

    @Inject
    Resources resources;

    /**
     * Its identity matters: getLoginItemId recognises the logout action by comparing against this
     * exact reference.
     */
    @Inject
    Provider<Logout> logoutProvider;

    @Inject
    Provider<CloseSideMenu> closeSideMenuProvider;

    @Inject
    Provider<NavigateTo> navigateToProvider;

    @Inject
    AlarmPreferences alarmPreferences;

    @Inject
    pl.aldenex.settings.AlarmSetting alarmSetting;

    @Inject
    @Named("onSideMenuItemClicked")
    Signal<Object> onSideMenuItemClicked;

    @Inject
    @Named("onSideMenuItemClicked2")
    Signal<Object> onSideMenuItemClicked2;

    @Override
    protected void onAttachView(SideMenu view)
    {
        super.onAttachView(view);

        // addItems fills _actions, which the click listener below and the listeners added in
        // onResume read to resolve item ids.
        this.addItems(); // add items to side menu

        this.addFooter(); // add footer

        this.getView().getOnItemClicked().add(new SignalListener<Integer>(this)
        {
            @Override
            public void onSignal(Integer menuItemID)
            {
                SideMenuPresenter.this.closeSideMenuProvider.get().run(); // close side menu first

                // An id with no entry yields null from the SparseArray, so nothing runs and null
                // is dispatched.
                Object action = _actions.get(menuItemID);

                if(action instanceof ScreenType)
                    SideMenuPresenter.this.navigateToProvider.get().init((ScreenType)action).run(); // navigate to screen
                else if(action instanceof Provider)
                {
                    // The action variable is replaced by the command, so the signal below carries
                    // the command object for Provider actions and the ScreenType for navigation
                    // actions.
                    action = ((Provider)action).get(); // get command
                    if(action instanceof Command)
                        ((Command)action).run(); // run command
                }

                SideMenuPresenter.this.onSideMenuItemClicked.dispatch(action); // dispatch signal
            }
        });

        this.getView().getOnItemClicked2().add(new SignalListener<Character>(this)
        {
            @Override
            public void onSignal(Character menuItemID2)
            {
                // These Character ids are forwarded as they are and never looked up in _actions.
                SideMenuPresenter.this.onSideMenuItemClicked2.dispatch(menuItemID2); // dispatch signal for menu item ID 2
            }
        });
    }

    @Override
    protected void onDetachView(SideMenu view)
    {
        super.onDetachView(view);

        this.getView().getOnItemClicked().removeAll(this);
        this.getView().getOnItemClicked2().removeAll(this);
        // Clearing the view and _actions together keeps the two consistent, so a later attach
        // rebuilds ids and actions from scratch.
        view.clear(); // clear menu items
        this._actions.clear(); // clear actions
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // listen user login status
        this.model.user.loginStatus.addListener(new IValueChangeListener<pl.aldenex.model.LoginStatus>()
        {
            @Override
            public void onChange(pl.aldenex.model.LoginStatus loginStatus)
            {
                // The item is found by its current action, so the lookup works whichever state it
                // is in; -1 means no login item was added, as happens when the flag checked in
                // addItems skips it.
                int loginMenuItemID = getLoginItemId();

                if(loginMenuItemID == -1)
                    return;

                // Every status other than LOGGED_IN is treated as logged out.
                if (loginStatus == pl.aldenex.model.LoginStatus.LOGGED_IN)
                {
                    getView().replaceItem(loginMenuItemID, R.drawable.menu_logout_icon,
                            resources.getString(R.string.Menu_logout)); // change item text

                    // replaceItem keeps the id, so overwriting the entry at that key swaps the
                    // click action, for example from ScreenType.LOGIN to logoutProvider.
                    _actions.put(loginMenuItemID, logoutProvider); // change action
                }
                else // not logged
                {
                    getView().replaceItem(loginMenuItemID, R.drawable.menu_login_icon,
                            resources.getString(R.string.Menu_login)); // change item text

                    _actions.put(loginMenuItemID, ScreenType.LOGIN); // change action
                }
            }
        }, this);

        // listen for alarm setting changes
        this.alarmSetting.getEnabledSetting().onChanged.add(this.onAlarmEnabled);
        // onPause removes these listeners by owner before the next resume adds them again.
        this.alarmSetting.getTimeSetting().onChanged.add(this.onAlarmTimeSet);
    }

    /**
     * Kept in fields so the same listener objects are added on each resume; both enabled changes
     * and time changes end in the same refresh.
     */
    private SignalListener<Setting<Boolean>> onAlarmEnabled = new SignalListener<Setting<Boolean>>(this)
    {
        @Override
        public void onSignal(Setting<Boolean> setting)
        {
            SideMenuPresenter.this.onAlarmSet();
        }
    };

    private SignalListener<Setting<String>> onAlarmTimeSet = new SignalListener<Setting<String>>(this)
    {
        @Override
        public void onSignal(Setting<String> setting)
        {
            SideMenuPresenter.this.onAlarmSet();
        }
    };

    private void onAlarmSet()
    {
        // Skips the refresh when the menu has no alarm item.
        int alarmMenuItemId = this.getAlarmItemId();

        if(alarmMenuItemId == -1)
            return;

        this.setAlarmItem(); // set alarm item
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        this.model.user.loginStatus.removeAllListeners(this); // remove all listeners
        this.alarmSetting.getEnabledSetting().onChanged.removeAll(this); // remove alarm enabled listener
        this.alarmSetting.getTimeSetting().onChanged.removeAll(this);  // remove time listener alarm
    }

    protected void addItems()
    {
        // An item whose third entry equals this tag becomes the login/logout item instead of a
        // screen item.
        String loginTag = this.resources.getString(R.string.SideMenu_Tag_login);

        // get menu items
        TypedArray menuItems = this.resources.obtainTypedArray(R.array.SideMenu);

        for (int i = 0; i < menuItems.length(); i++)
        {
            // R.array.SideMenu holds references to per-item arrays. Each one has, at indices 0 to
            // 3, the title, the icon, a screen type name or tag, and an optional shortcut.
            int menuItemResourceId = menuItems.getResourceId(i, 0); // get menu item resource ID
            TypedArray menuItem = this.resources.obtainTypedArray(menuItemResourceId); // get menu item resource

            String title = menuItem.getString(0); // get title
            int iconResourceId = menuItem.getResourceId(1, -1); // get icon resource ID
            String screenType = menuItem.getString(2);  // get screen type or tag

            // get item alphabetic shortcut
            char toolbarAlphabeticShortcut = Character.MIN_VALUE;
            try
            {
                // When this entry is absent or empty the call throws, and the shortcut stays at
                // Character.MIN_VALUE.
                toolbarAlphabeticShortcut = menuItem.getString(3).charAt(0);
            }
            catch(Exception e)
            {
                Log.i("", "toolbarAlphabeticShortcut workaround is not set for item: " + title);
            }

            // An entry with neither a title nor an icon is a spacer and gets no id or action.
            if ((title == null || title.equals("")) && iconResourceId == -1)
                this.getView().addBlankItem(); // we have blank item
            else
            {
                if (loginTag.equals(screenType)) // login / logout item
                {
                    // When this flag is set no login item is added, so getLoginItemId later
                    // returns -1 and the login-status listener does nothing.
                    if (!RateThisApp.RODO_FORCE_DISABLE)
                    {
                        if (this.model.user.loginStatus.getValue() == pl.aldenex.model.LoginStatus.LOGGED_IN)
                        {
                            this._actions.put(this.getView().addItem(R.drawable.menu_logout_icon,
                                    this.resources.getString(R.string.Menu_logout)), this.logoutProvider); // change action
                        } else
                        {
                            this._actions.put(this.getView().addItem(R.drawable.menu_login_icon,
                                    this.resources.getString(R.string.Menu_login)), ScreenType.LOGIN); // change action
                        }
                    }
                }
                else
                {
                    try
                    {
                        // valueOf runs before addItem, so a null or unknown name throws first and
                        // the entry is skipped with no item added. For example, a name of
                        // ALARM_SETTINGS adds an item mapped to that screen, which setAlarmItem
                        // later finds.
                        ScreenType screenTypeValue = ScreenType.valueOf(screenType); // get screen type
                        this._actions.put(
                                this.getView().addItem(iconResourceId, title, toolbarAlphabeticShortcut),
                                screenTypeValue); // add menu item to side menu
                    }
                    catch (Exception e) {} // do nothing
                }
            }

            // Every path through the loop body reaches this line, so spacers and skipped entries
            // are released too.
            menuItem.recycle(); // recycle menu item
        }

        // Runs after the loop because it needs the alarm item's id to be in _actions already.
        this.setAlarmItem(); // set alarm item

        menuItems.recycle(); // recycle menu items

        this.getView().addDivider(); // add divider between menu and footer
    }

    private void setAlarmItem()
    {
        int alarmMenuItemId = this.getAlarmItemId();

        if(alarmMenuItemId == -1)
            return;

        // A null time means no alarm is pending, and the plain alarm label is shown.
        Calendar nextAlarmTime = this.alarmPreferences.getNextAlarmTime(); // get next alarm time
        if(nextAlarmTime != null) // has next alarm
        {
            // The resource pattern is used with the default locale. For example, a pattern of
            // HH:mm turns an alarm at 7:30 into 07:30, and that text replaces the bracketed token
            // in the Menu_alarm_set string.
            String timeInString = (new SimpleDateFormat(this.resources.getString(R.string.Alarm_time_format))).format(nextAlarmTime.getTime()); // get time

            // update item
            this.getView().replaceItem(alarmMenuItemId, R.drawable.menu_alarm_icon, this.resources.getString(R.string.Menu_alarm_set).replace("[GODZINA]", timeInString));
        }
        else
        {
            // update item
            this.getView().replaceItem(alarmMenuItemId, R.drawable.menu_alarm_icon, this.resources.getString(R.string.Menu_alarm));
        }

        // change action
        this._actions.put(alarmMenuItemId, ScreenType.ALARM_SETTINGS);
    }

    protected void addFooter()
    {
        Context context = this.getView().getContext();
        ImageView logo = new ImageView(context);

        //Jeśli to nie jest aldenex, to nie ustawiaj tego logo!
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // The footer logo image is set only when the application label equals "aldeNex". Otherwise
        // an empty, padded ImageView is still added.
        if("aldeNex".equals(name))
            logo.setImageResource(R.drawable.menu_footer);

        // One dimension supplies the padding for all four sides.
        logo.setPadding(
                this.resources.getDimensionPixelOffset(R.dimen.SideMenu_logo_padding),
                this.resources.getDimensionPixelOffset(R.dimen.SideMenu_logo_padding),
                this.resources.getDimensionPixelOffset(R.dimen.SideMenu_logo_padding),
                this.resources.getDimensionPixelOffset(R.dimen.SideMenu_logo_padding)
        );
        // Lets the ImageView adjust its bounds to keep the drawable's aspect ratio.
        logo.setAdjustViewBounds(true);

        this.getView().addFooter(logo, false); // add footer
    }

    /**
     * @return id of the login / logout menu item or -1
     */
    protected int getLoginItemId()
    {
        // Linear scan in ascending key order. The first id whose action is ScreenType.LOGIN or the
        // very logoutProvider instance, compared by reference, is returned.
        for(int i = 0; i < this._actions.size(); i++)
        {
            Object action = this._actions.get(this._actions.keyAt(i));

            if((action instanceof ScreenType && action == ScreenType.LOGIN) || (action == this.logoutProvider))
                return this._actions.keyAt(i);
        }

        return  -1;
    }

    protected int getAlarmItemId()
    {
        for(int i = 0; i < this._actions.size(); i++)
        {
            Object action = this._actions.get(this._actions.keyAt(i));

            // The enum constant is matched by reference. The first such id in ascending key order
            // is returned, or -1 when no item maps to ALARM_SETTINGS, for example when the menu
            // arrays have no entry with that name.
            if((action instanceof ScreenType && action == ScreenType.ALARM_SETTINGS))
                return this._actions.keyAt(i);
        }

        return  -1;
    }
}

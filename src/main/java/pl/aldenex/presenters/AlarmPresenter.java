/*
 * Drives the alarm screen. When its Alarm view attaches, it wires the view's two buttons, starts
 * the alarm sound, fills in the alarm time text and sets the alarm stream volume from the stored
 * setting. The play command's result id is kept in alarmPlayerUUID, which turnOffAlarm and
 * onDetachView share; both stop that player only when an id has been recorded. Going to the app
 * stops the alarm and finishes the current activity, then starts Main in a new task with extras
 * that mark it as launched from an alarm.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.GetAlarmTime;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.StopAlarmSound;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.VolumeController;
import pl.aldenex.views.Alarm;

public class AlarmPresenter extends PathNodeViewPresenter< Alarm, PathNode > {

    /**
     * 60 * 1000 = 60000, passed as the second argument of PlayAlarmSound.init when the screen
     * starts the alarm sound.
     */
    public static final long ALARM_TIME = 60 * 1000;

    /**
     * Set from the play command's result on success and reset to null on failure. Null means there
     * is no player to stop.
     */
    private UUID alarmPlayerUUID;

    @Inject
    Context context;
    @Inject
    Provider< PlayAlarmSound > playAlarmSound;
    @Inject
    Provider< GetAlarmTime > getAlarmTime;
    @Inject
    ApplicationLifecycle applicationLifecycle;
    @Inject
    Provider< StopAlarmSound > stopAlarmSound;
    @Inject
    AlarmSetting preferences;
    @Inject
    VolumeController volumeController;
    @Inject
    Resources resources;

    @Override
    protected void onAttachView( Alarm view ) {
        super.onAttachView( view );

        view.getOnGoToRadioClicked().add( new SignalListener< Void >( this ) {
            @Override
            public void onSignal( Void object ) {
                turnOffAlarmAndGoToApp();
            }
        } );

        view.getOnExitClicked().add( new SignalListener< Void >( this ) {
            @Override
            public void onSignal( Void object ) {
                turnOffAlarm();
            }
        } );

        // Takes a new command from the provider with a null player id. Its listeners are added
        // before run, so a result reported during run is still caught.
        PlayAlarmSound playAlarmSound = this.playAlarmSound.get().init( null, ALARM_TIME );
        playAlarmSound.getOnComplete().add( new SignalListener< Command< UUID, Exception >>( this ) {
            @Override
            public void onSignal( Command< UUID, Exception > object ) {
                alarmPlayerUUID = object.getResult();
            }
        } );

        playAlarmSound.getOnFailed().add( new SignalListener< Command< UUID, Exception >>( this ) {
            @Override
            public void onSignal( Command< UUID, Exception > object ) {
                alarmPlayerUUID = null;
            }
        } );
        playAlarmSound.run();

        setAlarmTimeText( view );

        // The stored alarm volume is a fraction of the maximum. For example, 0.5 with a maximum of
        // 7 gives 3.5, which the int cast truncates to 3.
        volumeController.alarmVolume.setValue( ( int )( preferences.getAlarmVolume() * volumeController.getMaxAlarmVolume() ) );

    }

    private void setAlarmTimeText( final Alarm view ) {

        GetAlarmTime getAlarmTime = this.getAlarmTime.get();

        // addOnce drops the listener after the first result. The view parameter is final so the
        // listener can use it.
        getAlarmTime.getOnComplete().addOnce( new SignalListener< Command< String, Void > >() {
            @Override
            public void onSignal( Command< String, Void > object ) {
                view.setAlarmTimeText( object.getResult() );
            }
        } );

        getAlarmTime.run();

    }

    /**
     * Stops the sound first, then closes the activity reported by the application lifecycle. Each
     * step is skipped when its target is null.
     */
    public void turnOffAlarm() {
        if ( null != alarmPlayerUUID ) {
            stopAlarmSound.get().init( alarmPlayerUUID ).run();
        }

        if ( null != applicationLifecycle.getCurrentActivity() ) {
            applicationLifecycle.getCurrentActivity().finish();
        }
    }

    public void turnOffAlarmAndGoToApp() {
        turnOffAlarm();
        startRadioPlayer();
    }

    private void startRadioPlayer() {
        // The extra keys and the action value come from string and integer resources, so the
        // receiving activity must read them through the same resource ids.
        Intent intentMain = new Intent( context, Main.class );
        intentMain.putExtra( resources.getString( R.string.Intent_action ),
                             resources.getInteger( R.integer.Intent_action_alarm ) );
        intentMain.putExtra( resources.getString( R.string.Intent_timestamp ), System.currentTimeMillis() );
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        intentMain.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( intentMain );
    }

    @Override
    protected void onDetachView( Alarm view ) {
        super.onDetachView( view );
        
        // Detaching the view also stops the player, so leaving the screen by any path ends the
        // sound whenever an id has been recorded.
        if ( null != alarmPlayerUUID ) {
            stopAlarmSound.get().init( alarmPlayerUUID ).run();
        }
    }

}

/*
 * Connects the alarm settings screen to the stored alarm settings and to commands that change
 * them. On attach it copies time, enabled flag, repeat flag and volume into the view, then listens
 * for user changes and for changes to the stored enabled setting; on detach it removes those
 * listeners. Changing time or enabled state runs a command and then shows a toast with the next
 * alarm time. Volume changes store a fraction of the maximum, set the alarm stream volume and play
 * a short preview. The preview either starts at once or is debounced through the Handler, and it
 * reuses the player id kept in alarmPlayerUUID.
 */
package pl.aldenex.presenters;

import android.os.Handler;

import java.util.Calendar;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.Command;
import pl.aldenex.commands.IsAlarmPlayerPlaying;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmRepeating;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.commands.SetAlarmVolume;
import pl.aldenex.commands.ShowAlarmSetToast;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.Setting;
import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.utils.VolumeController;
import pl.aldenex.views.AlarmSettings;

public class AlarmSettingsPresenter extends PathNodeViewPresenter< AlarmSettings, PathNode > {

    @Inject
    AlarmPreferences alarmPreferences;

    @Inject
    AlarmSetting alarmSetting;

    @Inject
    VolumeController volumeController;

    @Inject
    Provider< ShowAlarmSetToast > showAlarmSetToastProvider;

    @Inject
    Provider< PlayAlarmSound > playAlarmSound;

    @Inject
    Provider< IsAlarmPlayerPlaying > isAlarmPlayerPlaying;

    @Inject
    Provider< SetAlarmEnabled > setAlarmEnabled;

    @Inject
    Provider< SetAlarmRepeating > setAlarmRepeating;

    @Inject
    Provider< SetAlarmTime > setAlarmTime;

    @Inject
    Provider< SetAlarmVolume > setAlarmVolume;

    @Inject
    Handler handler;


    /**
     * 1500 is passed as the second argument of PlayAlarmSound.init for each preview, where the
     * alarm screen passes 60000.
     */
    private static final long ALARM_DEMO_TIME = 1500;
    /**
     * Holds the id returned by the last preview play and is passed back into the next play and
     * playing-check commands. It is null until the first preview completes.
     */
    private UUID alarmPlayerUUID = null;
    /**
     * Delay in milliseconds given to Handler.postDelayed before a debounced preview starts.
     */
    private long ALARM_DEMO_DELAY = 200;

    /**
     * Starts a preview with the current player id. The completion listener is added before run, so
     * a result reported during run is still recorded.
     */
    Runnable playAlarmRunnable = new Runnable() {
        @Override
        public void run() {
            PlayAlarmSound playAlarmSound = AlarmSettingsPresenter.this.playAlarmSound.get().init( alarmPlayerUUID,
                                                                                                   ALARM_DEMO_TIME );
            playAlarmSound.getOnComplete().add( playAlarmSoundOnCompleteListener );
            playAlarmSound.run();
        }

    };

    SignalListener< Command< UUID, Exception > > playAlarmSoundOnCompleteListener = new SignalListener< Command< UUID, Exception > >() {
        @Override
        public void onSignal( Command< UUID, Exception > object ) {
            alarmPlayerUUID = object.getResult();
        }
    };

    /**
     * Shared by the time and enabled handlers and added with addOnce, so each command shows at
     * most one toast. The repeat handler does not use it.
     */
    private SignalListener onAlarmSetListener = new SignalListener() {
        @Override
        public void onSignal( Object object ) {
            showAlarmSetToastProvider.get().init( alarmPreferences.getNextAlarmTime() ).run();
        }
    };

    @Override
    protected void onAttachView( AlarmSettings view ) {
        super.onAttachView( view );
        // The view is filled from the stored settings before any listener is added, so signals
        // raised by these setters, if any, are not handled.
        setAlarmTime( view );
        setAlarmEnabled( view );
        setAlarmRepeating( view );
        setAlarmVolume( view );
        setListeners( view );
    }

    @Override
    protected void onDetachView( AlarmSettings view ) {
        super.onDetachView( view );
        removeListeners( view );
    }

    private void removeListeners( AlarmSettings view ) {
        // removeAll(this) removes the listeners that setListeners registered with this presenter
        // as owner, including the one on the stored enabled setting.
        view.getOnEnabledChanged().removeAll( this );
        view.getOnRepeatChanged().removeAll( this );
        view.getOnTimeChanged().removeAll( this );
        view.getOnVolumeChanged().removeAll( this );
        alarmSetting.getEnabledSetting().onChanged.removeAll( this );
    }

    private void setListeners( AlarmSettings view ) {

        view.getOnTimeChanged().add( new SignalListener< Calendar >( this ) {
            @Override
            public void onSignal( Calendar calendar ) {
                // A time earlier than now is moved to the next day. For example, choosing 07:00 at
                // 08:00 stores 07:00 tomorrow.
                if ( calendar.before( Calendar.getInstance() ) ) {
                    calendar.add( Calendar.DATE, 1 );
                }

                SetAlarmTime setAlarmTime = AlarmSettingsPresenter.this.setAlarmTime.get().init( calendar );
                setAlarmTime.getOnComplete().addOnce( onAlarmSetListener );
                setAlarmTime.run();

                // Re-reads the stored time into the view after the command runs.
                setAlarmTime( getView() );
            }
        } );

        view.getOnEnabledChanged().add( new SignalListener< Boolean >( this ) {
            @Override
            public void onSignal( Boolean enabled ) {
                SetAlarmEnabled setAlarmEnabled = AlarmSettingsPresenter.this.setAlarmEnabled.get().init( enabled );
                setAlarmEnabled.getOnComplete().addOnce( onAlarmSetListener );
                setAlarmEnabled.run();
            }
        } );

        view.getOnRepeatChanged().add( new SignalListener< Boolean >( this ) {
            @Override
            public void onSignal( Boolean repeating ) {
                AlarmSettingsPresenter.this.setAlarmRepeating.get().init( repeating ).run();
            }
        } );

        view.getOnVolumeChanged().add( new SignalListener< Integer >( this ) {
            @Override
            public void onSignal( Integer volume ) {
                // Converts the slider position to a fraction of the maximum. For example, position
                // 4 with a maximum of 8 stores 0.5, and the stream volume is then set to 0.5 * 8 =
                // 4.
                float alarmVolume = (float)volume / (float)volumeController.getMaxAlarmVolume();

                setAlarmVolume.get().init( alarmVolume ).run();

                volumeController.alarmVolume.setValue( ( int )( alarmVolume * volumeController.getMaxAlarmVolume() ) );

                // Checks whether the preview player is playing before choosing to play now or to
                // delay.
                IsAlarmPlayerPlaying isAlarmPlayerPlaying = AlarmSettingsPresenter.this.isAlarmPlayerPlaying.get().init( alarmPlayerUUID );

                isAlarmPlayerPlaying.getOnComplete().add( new SignalListener< Command< Boolean, Void > >( this ) {
                    @Override
                    public void onSignal( Command< Boolean, Void > object ) {
                        object.removeAllListeners( this );
                        // If it is playing, a new preview starts at once. Otherwise any pending
                        // preview is cancelled and one is posted 200 ms later, so a quick series
                        // of slider moves leads to one preview after the last move.
                        if ( object.getResult() ) {
                            PlayAlarmSound playAlarmSound = AlarmSettingsPresenter.this.playAlarmSound.get().init( alarmPlayerUUID,
                                                                                                                   ALARM_DEMO_TIME );
                            playAlarmSound.getOnComplete().add( playAlarmSoundOnCompleteListener );
                            playAlarmSound.run();

                        } else {
                            handler.removeCallbacks( playAlarmRunnable );
                            handler.postDelayed( playAlarmRunnable, ALARM_DEMO_DELAY );
                        }

                    }
                } );

                isAlarmPlayerPlaying.run();
            }
        } );

        alarmSetting.getEnabledSetting().onChanged.add( new SignalListener< Setting< Boolean > >( this ) {
            @Override
            public void onSignal( Setting< Boolean > object ) {
                // Keeps the switch in step when the stored enabled flag changes from outside this
                // screen.
                setAlarmEnabled( getView() );
            }
        } );
    }

    private void setAlarmEnabled( AlarmSettings view ) {
        view.setAlarmEnabled( alarmSetting.isAlarmEnabled() );
    }

    private void setAlarmRepeating( AlarmSettings view ) {
        view.setRepeating( alarmSetting.isAlarmRepeating() );
    }

    private void setAlarmVolume( AlarmSettings view ) {
        view.setMaxVolume( volumeController.getMaxAlarmVolume() );
        // Same fraction-to-step conversion as on the alarm screen. The int cast truncates, so 0.5
        // with a maximum of 7 shows 3.
        view.setVolume( ( int )( alarmSetting.getAlarmVolume() * volumeController.getMaxAlarmVolume() ) );
    }

    private void setAlarmTime( AlarmSettings view ) {
        Calendar alarmTime = alarmSetting.getAlarmTime();

        // With no stored time, the view keeps whatever time it already shows.
        if ( alarmTime != null ) {
            view.setAlarmTime( alarmTime );
        }
    }

}

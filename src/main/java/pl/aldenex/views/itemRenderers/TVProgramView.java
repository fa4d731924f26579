/*
 * Shows one EPG program with its name, begin and end times, a progress bar, a genre and a
 * watch-live marker, and redraws every 10 seconds while resumed. init must supply the Handler
 * before setProgram, resume or pause, because the refresh callback always posts to it or clears
 * it. The view starts paused: resume runs an update at once and starts the repeating callback, and
 * pause removes it. setProgram swaps the program and redraws immediately.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import pl.aldenex.R;
import pl.aldenex.model.EPGProgram;

public class TVProgramView extends RelativeLayout
{

	/**
	 * Starts true, so nothing repeats until resume is called.
	 */
	private boolean _isPaused = true;

	protected EPGProgram _program;

	protected Handler _handler;

	private TextView _programNameText;

	private TextView _programBeginText;

	private TextView _programEndText;

	private ProgressBar _programProgressBar;

	private View _watchLive;

	private TextView _genreText;

	public TVProgramView( Context context )
	{
		super( context );
	}

	public TVProgramView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public TVProgramView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if( this.isInEditMode() )
			return;

		_programNameText = (TextView) findViewById( R.id.programNameText );
		_programBeginText = (TextView) findViewById( R.id.programBeginText );
		_programEndText = (TextView) findViewById( R.id.programEndText );
		_programProgressBar = (ProgressBar) findViewById( R.id.programProgressBar );
		_watchLive = findViewById( R.id.watchLive );
		_genreText = (TextView) findViewById( R.id.programGenreText );
	}

	public void init( Handler gui_handler )
	{
		_handler = gui_handler;
	}

	public void setProgram( EPGProgram program )
	{
		_program = program;
		updateCallback.run();
	}

	public EPGProgram getProgram()
	{
		return _program;
	}

	public void resume()
	{
		if( !_isPaused )
			return;

		_isPaused = false;
		// Drops any queued run before starting a new one, so a single refresh chain is pending.
		_handler.removeCallbacks( updateCallback );
		updateCallback.run();
	}

	public void pause()
	{
		if( _isPaused )
			return;

		_isPaused = true;
		_handler.removeCallbacks( updateCallback );
	}

	protected void update()
	{
		if( _program != null )
		{
			DateFormat format = DateFormat.getTimeInstance( DateFormat.SHORT );
			format.setTimeZone( TimeZone.getTimeZone( "Europe/Warsaw" ) );

			Calendar now = GregorianCalendar.getInstance( TimeZone.getTimeZone( "Europe/Warsaw" ) );

			// Strict at both ends: a program that begins exactly now, or has already ended, counts
			// as not playing. Both times are dereferenced here, so they must be non-null.
			boolean playing = _program.beginTime.before( now ) &&
							_program.endTime.after( now );

			String programName = _program.name;

			// Skips setText when that text is already shown.
			if( programName == null || !programName.equals( _programNameText.getText() ) )
				_programNameText.setText( programName );
			
			_programBeginText.setText( format.format( _program.beginTime.getTime() ) );

			// The end text, progress bar and watch-live marker are optional in the layout; the
			// name, begin and genre texts are not checked.
			if( _programEndText != null )
				_programEndText.setText( format.format( _program.endTime.getTime() ) );

			if( _programProgressBar != null )
			{
				if( playing )
				{
					// The float cast makes the division fractional, e.g. a max of 100 with a
					// 60-minute program 15 minutes in gives 100 * 0.25 = 25.
					_programProgressBar.setProgress( Math.round( _programProgressBar.getMax()
							* ((float) (now.getTimeInMillis()
							- _program.beginTime.getTimeInMillis())
					/ (_program.endTime.getTimeInMillis() - _program.beginTime
							.getTimeInMillis())) ) );
					_programProgressBar.setAlpha( 1.f );
				}
				else
				{
					_programProgressBar.setProgress( 0 );
					// When not playing, the bar is empty and dimmed.
					_programProgressBar.setAlpha( 0.2f );
				}
			}

			if( _watchLive != null )
				_watchLive.setVisibility( playing ? View.VISIBLE : View.GONE );

			_genreText.setText( _program.genre != null ? _program.genre : "" );
		}
		else
		{
			_programNameText.setText( "" );
			_programBeginText.setText( "" );

			if( _programEndText != null )
				_programEndText.setText( "" );
			if( _programProgressBar != null )
			{
				_programProgressBar.setProgress( 0 );
				_programProgressBar.setAlpha( 0.2f );
			}

			_genreText.setText( "" );

			if( _watchLive != null )
				_watchLive.setVisibility( View.GONE );
		}
	}

	/**
	 * Each run redraws, then reschedules itself 10000 ms later only while resumed with a program.
	 * Otherwise it clears pending runs, which ends the loop.
	 */
	protected Runnable updateCallback = new Runnable() 
	{

		@Override
		public void run()
		{
			update();

			if( _isPaused == false && _program != null )
				_handler.postDelayed( updateCallback, 10000 );
			else
				_handler.removeCallbacks( updateCallback );
		}

	};

}

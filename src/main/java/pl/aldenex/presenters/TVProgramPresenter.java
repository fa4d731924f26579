package pl.aldenex.presenters;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.PlayTVStation;
import pl.aldenex.commands.PlayVideo;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.Video;
import pl.aldenex.utils.StreamUtils;
import pl.aldenex.views.TVProgram;

/**
 * Shows one TV programme, the path node's "tvProgram" argument, with its station ("stationId", or
 * the programme's own station). Watching plays the programme's recording when it has one, and
 * the station live otherwise (the view offers it while the programme is on air).
 */
public class TVProgramPresenter extends PathNodeViewPresenter<TVProgram, PathNode>
{
	@Inject
	Model 						model;

	@Inject
	Provider<PlayVideo> 		playVideo;

	@Inject
	Provider<PlayTVStation> 	playTVStation;

	private EPGProgram 			_program;
	private Station<?> 			_station;

	@Override
	protected void onAttachView(TVProgram view)
	{
		super.onAttachView(view);

		if (_program == null && getPathNode().getArguments() != null)
		{
			_program = (EPGProgram) getPathNode().getArguments().getSerializable("tvProgram");

			String stationId = getPathNode().getArguments().getString("stationId");
			if (stationId == null && _program != null && _program.station != null)
				stationId = _program.station.id;

			// The listed station carries the live streams; the programme's own station is the
			// fallback.
			_station = model.stationsList.getStationById(stationId);
			if (_station == null && _program != null)
				_station = _program.station;
		}

		view.setStation(_station);
		view.setProgram(_program);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		getView().getOnWatchClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void value)
			{
				if (StreamUtils.getCompatibleVideoStreams(_program.streams).size() > 0)
				{
					Video video = new Video();
					video.id = _program.id;
					video.name = _program.name;
					video.description = _program.description;
					video.imageUrl = _program.imageURL;
					video.duration = _program.duration;
					video.streams = _program.streams;

					playVideo.get().init(video, _program.contentRating).run();
				}
				else if (_station != null)
				{
					playTVStation.get().init(_station).run();
				}
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		getView().getOnWatchClicked().removeAll(this);
	}
}

package pl.aldenex.presenters;

import javax.inject.Inject;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.utils.VolumeController;
import pl.aldenex.views.VolumeBar;

/**
 * Binds the volume bar to the music volume both ways while resumed: the bar moves when the volume
 * changes (volume keys included), and moving the bar sets the volume.
 */
public class VolumeBarPresenter extends PathNodeViewPresenter<VolumeBar, PathNode>
{
    @Inject
    VolumeController volumeController;

    @Override
    protected void onAttachView(VolumeBar view)
    {
        super.onAttachView(view);

        view.setMaxVolume(volumeController.getMaxVolume());
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        getView().getVolume().setValue(volumeController.volume.getValue());

        volumeController.volume.addListener(new IValueChangeListener<Integer>()
        {
            @Override
            public void onChange(Integer value)
            {
                getView().getVolume().setValue(value);
            }
        }, this);

        // Equal values are not passed on, so the two listeners do not echo each other.
        getView().getVolume().addListener(new IValueChangeListener<Integer>()
        {
            @Override
            public void onChange(Integer value)
            {
                volumeController.volume.setValue(value);
            }
        }, this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        volumeController.volume.removeAllListeners(this);
        getView().getVolume().removeAllListeners(this);
    }
}

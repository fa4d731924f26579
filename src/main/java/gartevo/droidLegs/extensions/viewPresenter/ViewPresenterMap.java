package gartevo.droidLegs.extensions.viewPresenter;

/**
 * Maps view classes to presenter classes. A presenter of the mapped class is attached to each
 * matching view when it enters an activity's hierarchy, and detached when it leaves.
 */
public interface ViewPresenterMap {

    void setEnabled(boolean enabled);

    boolean getEnabled();

    <ViewType> void map(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> presenterClass);

    <ViewType> void map(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> presenterClass, boolean isInstanceRetainedOnConfigurationChange);

    void unmap(Class<?> viewClass);

    <ViewType> void unmap(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> presenterClass);

    <ViewType> ViewPresenter<ViewType> getViewPresenter(ViewType view);
}

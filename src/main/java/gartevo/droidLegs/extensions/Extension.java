package gartevo.droidLegs.extensions;

/**
 * DroidLegs passes extensions to ObjectGraph.create as Dagger modules.
 */
public interface Extension {
    /**
     * Instructions that need to be executed on extension init. This method is called only after
     * all dependencies are injected.
     */
    public void init();
}

package gartevo.droidLegs;

public final class R {
    private R() {}
    public static final class id {
        private id() {}
        public static final int DroidLegs_PathNodeView_id = 2131296258;
        public static final int DroidLegs_ViewHierarchyObserverExtension_onAttachListenerAdded = 2131296259;
        public static final int DroidLegs_ViewPresenterMap_id = 2131296260;
        public static final int DroidLegs_ViewPresenterMap_presenter = 2131296261;
        public static final int DroidLegs_ViewPresenterMap_viewPresenterMapping = 2131296262;
    }
}

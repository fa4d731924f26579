package pl.aldenex.boot;

import gartevo.droidLegs.extensions.Extension;
import gartevo.utils.CustomTypeface;

/**
 * Registers the app's fonts by name. Layouts pick one with the fontName attribute of
 * gartevo.widget.TextView; the files are in assets/fonts.
 */
@dagger.Module(library = true, complete = false)
public class Fonts implements Extension {
    @Override
    public void init() {
        CustomTypeface.addTypeface("Regular", "fonts/Regular.ttf");
        CustomTypeface.addTypeface("Bold", "fonts/Bold.ttf");
    }
}

package gartevo.droidLegs.extensions.backButton;

/**
 * Hands a back press to registered listeners. Listeners of a higher priority are asked first,
 * and the first one that returns true consumes the press.
 */
public interface BackButton {

  /**
   * @return true if a listener consumed the press.
   */
  boolean onPressed();

  void registerOnBackPressedListener(OnPressedListener listener);

  void registerOnBackPressedListener(OnPressedListener listener, int priority);

  void unregisterOnBackPressedListener(OnPressedListener listener);

  void unregisterOnBackPressedListener(OnPressedListener listener, int priority);

  interface OnPressedListener {
    /**
     * @return true to consume the press.
     */
    boolean onPressed();
  }
}

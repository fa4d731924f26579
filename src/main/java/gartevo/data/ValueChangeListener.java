package gartevo.data;

/**
 * Base class for anonymous value change listeners.
 */
public abstract class ValueChangeListener<ValueType> implements IValueChangeListener<ValueType> {
  public ValueChangeListener() {
  }
}

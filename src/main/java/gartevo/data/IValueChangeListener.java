package gartevo.data;

/**
 * Called by a ValueObject with its new value after the value changes.
 */
public interface IValueChangeListener<ValueType> {
  void onChange(ValueType value);
}

/*
 * Observable value holder that records when a value was last set and last actually changed, and
 * notifies listeners on change. setValue compares against the current value, updates the
 * timestamps and calls dispatchValueChange. Each listener is stored with an optional host so a
 * group can be removed together, and an owner given at construction restricts who may set the
 * value.
 */
package gartevo.data;

import java.util.ArrayList;

public class ValueObject<ValueType> {

  /**
   * Milliseconds since the epoch; -1 from the no-argument constructor means never set.
   */
  private Long      _recentChangeTimestamp;
  private Long      _recentSetTimestamp;
  private ValueType _value;
  private Object    _owner = null;

  public ArrayList<ListenerInfo> listenersInfo;

  public ValueObject() {
    _recentChangeTimestamp = _recentSetTimestamp = -1L;
  }

  public ValueObject(ValueType value) {
    _value                 = value;
    _recentChangeTimestamp = System.currentTimeMillis();
    _recentSetTimestamp    = System.currentTimeMillis();
  }

  public ValueObject(ValueType value, Object owner) {
    _owner                 = owner;
    _value                 = value;
    _recentChangeTimestamp = System.currentTimeMillis();
    _recentSetTimestamp    = System.currentTimeMillis();
  }

  public synchronized long recentSetTimestamp() {
    return _recentSetTimestamp;
  }

  public synchronized long recentChangeTimestamp() {
    return _recentChangeTimestamp;
  }

  public synchronized ValueType getValue() {
    return _value;
  }

  public synchronized void setValue(ValueType value) {
    setValue(value, null, false);
  }

  public synchronized void setValue(ValueType value, boolean forcedChange) {
    setValue(value, null, forcedChange);
  }

  public synchronized void setValue(ValueType value, Object owner) {
    setValue(value, owner, false);
  }

  public synchronized void setValue(ValueType value, Object owner, boolean forcedChange) {
    // an owned value may only be changed by its owner
    if ((_owner != null) && (_owner != owner)) return;

    _recentSetTimestamp = System.currentTimeMillis();

    // A change is forced, null to non-null, or not equal; setting "a" over "a" updates only the
    // set timestamp.
    if (forcedChange || (_value == null && value != null) || (_value != null && !_value.equals(value))) {
      _value                 = value;
      // Both timestamps share one clock reading, so after a change they are equal.
      _recentChangeTimestamp = _recentSetTimestamp;
      // Listeners run on the setter's thread while this object's lock is held.
      dispatchValueChange();
    }
  }

  public IValueChangeListener<ValueType> addListener(final IValueChangeListener<ValueType> listener) {
    return addListener(listener, null);
  }

  public synchronized IValueChangeListener<ValueType> addListener(final IValueChangeListener<ValueType> listener, Object host) {
    if (this.listenersInfo == null) {
      this.listenersInfo = new ArrayList<>();
    }

    for (ListenerInfo listenerInfo : this.listenersInfo) {
      // Listeners match by identity; adding one again only updates its host and adds no duplicate.
      if (listenerInfo.listener == listener) {
        listenerInfo.host = host;
        return listener;
      }
    }

    ListenerInfo listenerInfo = new ListenerInfo();
    listenerInfo.listener = listener;
    listenerInfo.host     = host;
    this.listenersInfo.add(listenerInfo);

    return listener;
  }

  public synchronized void removeListener(IValueChangeListener<ValueType> listener) {
    if (this.listenersInfo != null) {
      for (ListenerInfo listenerInfo : this.listenersInfo) {
        if (listenerInfo.listener == listener) {
          // Returning straight after the removal keeps the loop from touching the modified list.
          this.listenersInfo.remove(listenerInfo);
          return;
        }
      }
    }
  }

  public synchronized void removeAllListeners() {
    if (this.listenersInfo != null) {
      this.listenersInfo.clear();
    }
  }

  public synchronized void removeAllListeners(Object host) {
    if (this.listenersInfo != null) {
      // Matches are collected first and removed afterwards so the list is not modified while it is
      // being iterated.
      ArrayList<ListenerInfo> indexesToRemove = new ArrayList<>();
      for (ListenerInfo listenerInfo : this.listenersInfo) {
        if (listenerInfo.host == host)
          indexesToRemove.add(listenerInfo);
      }
      for (ListenerInfo listenerInfo : indexesToRemove) {
        listenersInfo.remove(listenerInfo);
      }
    }
  }

  public synchronized void dispatchValueChange() {
    dispatchValueChange(_value);
  }

  /**
   * Not synchronized itself; called through the public overload it runs under the lock.
   */
  protected void dispatchValueChange(ValueType value) {
    if (this.listenersInfo != null) {
      // iterate over a copy and skip listeners removed by earlier callbacks
      for (ListenerInfo listenerInfo : (ArrayList<ListenerInfo>) this.listenersInfo.clone()) {
        // ListenerInfo does not override equals, so indexOf finds the same entry object.
        if (this.listenersInfo.indexOf(listenerInfo) != -1) {
          listenerInfo.listener.onChange(value);
        }
      }
    }
  }

  private class ListenerInfo {
    Object                    host;
    IValueChangeListener<ValueType> listener;
  }

  @Override
  public boolean equals(Object obj) {
    return this.equals(obj, false);
  }

  /**
   * With includeHelpers the timestamps and owner must match too; by default only the values are
   * compared, and listeners never are.
   */
  public boolean equals(Object obj, boolean includeHelpers) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;

    ValueObject<ValueType> valueObject = (ValueObject) obj;

    if (includeHelpers) {
      if (!this._recentChangeTimestamp.equals(valueObject._recentChangeTimestamp)) return false;
      if (!this._recentSetTimestamp.equals(valueObject._recentSetTimestamp)) return false;
      if ((this._owner == null) ? valueObject._owner != null : !this._owner.equals(valueObject._owner))
        return false;
    }

    if (getValue() == null) {
      if (valueObject.getValue() != null) return false;
      return true;
    }

    if (!getValue().equals(valueObject.getValue())) return false;

    return true;
  }
}

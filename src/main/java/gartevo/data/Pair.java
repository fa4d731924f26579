/*
 * Mutable key/value holder usable as a Map.Entry. Equality and hash combine key and value with
 * nulls allowed, but equals accepts only other Pair instances.
 */
package gartevo.data;

import java.util.Map;

public class Pair<Key, Value> implements Map.Entry<Key, Value>
{
  private Key   _key;
  private Value _value;

  public Pair()
  {
  }

  public Pair(Key key, Value value)
  {
    this._key = key;
    this._value = value;
  }

  public Key getKey()
  {
    return this._key;
  }

  public Key setKey(Key key)
  {
    this._key = key;
    return key;
  }

  public Value getValue()
  {
    return this._value;
  }

  @Override
  public Value setValue(Value value)
  {
    // Returns the value being replaced, as Map.Entry.setValue requires.
    Value previous = this._value;
    this._value = value;
    return previous;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object) return true;
    if (!(object instanceof Pair)) return false;

    Pair pair = (Pair) object;

    // The reference check lets two null keys match; otherwise a null key on this side fails and a
    // non-null one is compared with equals.
    if ((this._key != pair.getKey()) && 
        ((this._key == null) || !this._key.equals(pair.getKey()))) {
      return false;
    }
    
    if ((this._value != pair.getValue()) && 
        ((this._value == null) || !this._value.equals(pair.getValue()))) {
      return false;
    }
    
    return true;
  }

  @Override
  public int hashCode()
  {
    // Null counts as hash 0; a key and value with equal hash codes cancel to 0.
    return ((this._key == null) ? 0 : this._key.hashCode()) ^
           ((this._value == null) ? 0 : this._value.hashCode());
  }
}

/*
 * Contract for a row renderer: it binds one Item and can export and restore an opaque state
 * object.
 */
package pl.aldenex.views.itemRenderers;

import pl.aldenex.model.Item;

public interface IItemView
{
    Item getItem();
    
    void setItem(Item value);
    
    Object getState();
    
    void setState(Object value);
}

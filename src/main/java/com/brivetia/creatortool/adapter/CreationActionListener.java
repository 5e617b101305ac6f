/*
 * Callback for an action on one creation of a task card.
 */
package com.brivetia.creatortool.adapter;

import com.brivetia.model.Creation;

public interface CreationActionListener {
    void action(Creation creation);
}

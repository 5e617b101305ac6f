/*
 * Callback for an action on a creation of a task card (re-prompt, HD, cancel, set cover,
 * upgrade): the card's adapter position, its task and the creation acted on.
 */
package listener;

import com.brivetia.model.Creation;
import com.brivetia.model.Task;

public interface TaskActionListener {
    void onAction(int position, Task task, Creation creation);
}

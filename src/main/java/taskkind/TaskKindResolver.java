/*
 * Maps a task's type to a numeric kind through a chain of equality checks against TaskType
 * constants, returning at the first match.
 */
package taskkind;

import com.brivetia.model.Task;
import com.brivetia.model.TaskType;

public abstract class TaskKindResolver {

    // Maps a task's type to a numeric kind; unknown or null tasks map to 0.
    static public final int resolveKind(Task task) {
        if ((task != null ? task.getType() : null) == TaskType.IMG2VIDEO) {
            return 1;
        }

        // HEADTAILIMG2VIDEO shares kind 1 with IMG2VIDEO, so callers cannot tell them apart by
        // kind.
        if ((task != null ? task.getType() : null) == TaskType.HEADTAILIMG2VIDEO) {
            return 1;
        }

        if ((task != null ? task.getType() : null) == TaskType.TEXT2VIDEO) {
            return 2;
        }

        // CHARACTER2VIDEO returns 0 explicitly, the same value an unmatched type gets.
        if ((task != null ? task.getType() : null) == TaskType.CHARACTER2VIDEO) {
            return 0;
        }

        if ((task != null ? task.getType() : null) == TaskType.REFERENCE2IMAGE) {
            return 3;
        }

        return 0;
    }
}

package androidx.work.impl.model;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DependencyDaoKt {
    /**
     * Gathers every transitive dependent of id depth-first, since removeLast treats the list as a
     * stack. The set drops repeats and keeps first-seen order. If id has no dependents, the result
     * is empty. Example: A→B, A→C, B→D, C→D gives [C, D, B].
     */
    public static final List<String> getAllDependentWork(DependencyDao $this$getAllDependentWork, String id) {
        Intrinsics.checkNotNullParameter($this$getAllDependentWork, "<this>");
        Intrinsics.checkNotNullParameter(id, "id");
        Set dependentIds = new LinkedHashSet<>();
        List queue = CollectionsKt.toMutableList($this$getAllDependentWork.getDependentWorkIds(id));
        while (!queue.isEmpty()) {
            String curId = (String) CollectionsKt.removeLast(queue);
            dependentIds.add(curId);
            queue.addAll($this$getAllDependentWork.getDependentWorkIds(curId));
        }
        return CollectionsKt.toList(dependentIds);
    }
}

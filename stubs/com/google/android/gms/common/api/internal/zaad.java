// Stand-in for Play services' record of pending API calls (a shrunk library class): the
// TaskCompletionSources still waiting for their result (b).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class zaad {
    public final Set<TaskCompletionSource<?>> b = Collections.synchronizedSet(new HashSet<>());
}

/*
 * Anything that can be stopped; AlertDialogHelper stops its PermissionsActivity through this.
 */
package com.seldezo.ui;

public interface StoppableTask {
    void stop();
}

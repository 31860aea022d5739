/*
 * Base activity that owns a lazily built ActivityComponentHolder and injects its fields from the
 * generated component. The constructor registers a context-available callback. injectIfNeeded runs
 * the base injector, then uses reflection to run the injector of the most derived screen class.
 * onCreate fetches a SavedStateHolder from a retained view model and stores the activity's default
 * creation extras in it, and onDestroy clears them again.
 */
package com.seldezo.ui;

import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import generated.ComponentContract;
import generated.ComponentOwner;
import managers.ActivityComponentHolder;
import managers.RetainedComponentManager;
import managers.RetainedComponentViewModel;
import managers.RetainedViewModelFactory;
import managers.SavedStateHolder;

public abstract class HiltActivityBase extends AppCompatActivity implements ComponentOwner {
    public SavedStateHolder savedStateHolder;
    /**
     * Volatile so that the double-checked creation in componentManager publishes the fully built
     * holder to other threads.
     */
    public volatile ActivityComponentHolder componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injection starts, so a second call, even one made during injection, does nothing.
     */
    public boolean injected = false;

    public HiltActivityBase() {
        addOnContextAvailableListener(new ContextAvailableCallback((SeldezoActivityBase) this, 7));
    }

    @Override
    public final ActivityComponentHolder componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentHolder(this);
                }
            }
        }
        return this.componentManager;
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((SeldezoActivityBaseInjector) generatedComponent()).inject((SeldezoActivityBase) this);
            injectOwnFields(SeldezoActivityBase.class);
        }
    }

    /**
     * After the base's injector, runs the component's inject method for this activity's own class,
     * or for the nearest class between it and base that has one, so the screen's own fields are set.
     */
    public final void injectOwnFields(Class<?> base) {
        Object component = generatedComponent();
        // Walks from the runtime class up towards base, excluding base itself; a null superclass
        // ends the walk if base is not an ancestor.
        for (Class<?> type = getClass(); type != base && type != null; type = type.getSuperclass()) {
            for (Method method : component.getClass().getMethods()) {
                // A method qualifies only by its name prefix, a single parameter and an exact
                // parameter type. The first class on the walk that has such a method is injected,
                // and no other class is.
                if (method.getName().startsWith("inject") && method.getParameterCount() == 1 && method.getParameterTypes()[0] == type) {
                    try {
                        method.invoke(component, this);
                    } catch (InvocationTargetException e) {
                        // An unchecked cause is rethrown as is; a checked exception or an error is
                        // wrapped in IllegalStateException.
                        throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    // Stops after the first match; when no class matches, the method returns
                    // without injecting anything.
                    return;
                }
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory base = super.getDefaultViewModelProviderFactory();
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, base);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof ComponentContract) {
            RetainedComponentManager holder = componentManager().retainedManager;
            // The holder comes from a view model in the retained manager's store, so every
            // onCreate that uses the same store gets the same holder.
            this.savedStateHolder = new ViewModelProvider(holder.viewModelStoreOwner, new RetainedViewModelFactory(holder.context)).get(RetainedComponentViewModel.class).savedStateHolder;
            // The extras from the first onCreate that sets them are kept, and they are replaced
            // only after onDestroy clears them.
            if (this.savedStateHolder.creationExtras == null) {
                this.savedStateHolder.creationExtras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHolder savedStateHolder = this.savedStateHolder;
        if (savedStateHolder != null) {
            savedStateHolder.creationExtras = null;
        }
    }
}

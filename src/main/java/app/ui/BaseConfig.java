/*
 * Abstract base holding one Alert, fixed at construction; subclasses pass it up.
 */
package app.ui;

public abstract class BaseConfig {

    public final Alert config;

    public BaseConfig(Alert config) {

        this.config = config;
    }
}

/*
 * Callback contract that receives one value of type TParam and returns nothing.
 */
package app.core3;

public interface Acceptor<TParam> {
    void accept(TParam param);
}

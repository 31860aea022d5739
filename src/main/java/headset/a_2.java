package headset;

/**
 * Stand-in for the connection interface of the BlueParrott headset SDK (a device SDK that is not
 * rebuilt here): B() tells whether a headset is connected, a() asks to connect, disconnect() drops
 * the connection, D and u add and remove a listener, v() switches the headset to SDK mode.
 */
public interface a_2 {
    boolean B();

    void a();

    void disconnect();

    void D(j_2 listener);

    void u(j_2 listener);

    void v();
}

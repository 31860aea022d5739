package headset;

/**
 * Stand-in for the listener interface of the BlueParrott headset SDK (a device SDK that is not
 * rebuilt here). g() reports a connection, l() a disconnection, j(reason) a failed connect; the
 * other callbacks report button and mode events with the SDK's value.
 */
public interface j_2 {
    void a(int value);

    void b(int value);

    void c();

    void d();

    void e();

    void f(int value);

    void g();

    void h(int value);

    void i(int value);

    void j(int reason);

    void k(int value);

    void l();

    void m(int value);

    void n(int value);
}

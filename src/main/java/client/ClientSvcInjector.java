package client;

import com.lanrinex.pocindonesia.client.ui.Svc;

/**
 * Injects the fields of the client service.
 */
public interface ClientSvcInjector {
    void injectClientSvc(Svc svc);
}

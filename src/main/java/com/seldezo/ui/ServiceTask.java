/*
 * Runs one of three actions on a Svc, chosen by kind: 0 pauses the session, 1 updates the service
 * notification, and any other value copies the current foreground state into the notification and
 * refreshes its builder.
 */
package com.seldezo.ui;

import notifications.ServiceNotification;

public final class ServiceTask implements Runnable {
	public final int kind;
	public final Svc service;

	public ServiceTask(int kind, Svc service) {
		this.kind = kind;
		this.service = service;
	}

	@Override
	public void run() {
		Svc service;

		service = this.service;

		switch (kind) {
			case 0: {
				int id = Svc.statusNotificationId;
				service.pauseSession();
				break;
			}

			case 1: {
				int id = Svc.statusNotificationId;
				service.updateServiceNotification();
				break;
			}

			default:
				// Refresh the service notification with the current foreground state
				ServiceNotification notificator = service.serviceNotification;
				// Skipped when the service has no notification yet.
				if (notificator != null) {
					boolean showNotification = service.isForegroundNotificationShown();

					notificator.foregroundShown = showNotification;
					service.serviceNotification.notificationBuilder.refresh();
				}
		}
	}
}

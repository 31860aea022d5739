package com.seldezo.client.dynamiclinks

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.dynamicLinks
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.DeepLinkHandler
import javax.inject.Inject
import app.ui.AppServices

@AndroidEntryPoint
class DynamicLinkActivity : Hilt_DynamicLinkActivity() {

    @Inject
    lateinit var dynamicLinkHandler: DeepLinkHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppServices.logger.info("(DYNAMICLINKS) Received a dynamic link")

        val handler = dynamicLinkHandler
        AppServices.logger.info("(DYNAMICLINKUTILS) Checking for dynamic links")
        Firebase.dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(this) { data -> data?.link?.let { handler.handleSignInUri(it, this, null) } }
            .addOnFailureListener(this) { }

        AppServices.uiManagerProvider.get().openHome(false, false)

        finish()
    }
}

package galrovan

/**
 * The view model of the work-domain upsell screen.
 */
typealias GalroVanUpsellViewModel = app.galrovan.GalroVanUpsellViewModel

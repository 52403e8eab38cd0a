package app.dialog;

/**
 * Injects the fields of one LifetimeOfferDialog (HiltBaseFragmentWithViewModel).
 */
public interface LifetimeOfferDialogInjector {
    void injectLifetimeOfferDialog(LifetimeOfferDialog lifetimeOfferDialog);
}

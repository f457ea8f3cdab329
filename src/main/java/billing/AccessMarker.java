package billing;

/**
 * The parameter type that marks PurchaseParams' constructors as meant for its own builder; no
 * instance is ever made, the builder passes null.
 */
final class AccessMarker {

    private AccessMarker() {
    }
}

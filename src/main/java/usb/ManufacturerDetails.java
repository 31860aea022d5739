/*
 * Immutable value naming a USB manufacturer together with its vendor and product ids. equals,
 * hashCode and toString all use exactly these three fields, so two instances that are equal by
 * value also print alike.
 */
package usb;

public final class ManufacturerDetails {

    public final int vendorId;

    public final String name;

    public final int productId;

    /**
     * The arguments come in the order name, vendor id, product id, which is the order toString
     * prints them, not the order the fields are declared.
     */
    public ManufacturerDetails(String name2, int vendorId2, int productId2) {
        this.name = name2;
        this.vendorId = vendorId2;
        this.productId = productId2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ManufacturerDetails)) {
            return false;
        }
        ManufacturerDetails details = (ManufacturerDetails) other;
        // A null name in this object throws NullPointerException here, and hashCode throws the
        // same way.
        if (!this.name.equals(details.name)) {
            return false;
        }
        if (this.vendorId != details.vendorId) {
            return false;
        }
        if (this.productId != details.productId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses only the three fields that equals compares. The name hash is multiplied by 31
        // before intStep combines it with the vendor id, and Integer.hashCode of the product id is
        // the id itself, so a product id of 7 adds 7.
        return androidx.compose.animation.ValueClassSteps.intStep(this.vendorId, this.name.hashCode() * 31, 31) + Integer.hashCode(this.productId);
    }

    @Override
    public String toString() {
        // Example output: ManufacturerDetails(name=Reader, vendorId=1, productId=2).
        StringBuilder sb = new StringBuilder();
        sb.append("ManufacturerDetails(");
        sb.append("name=");
        sb.append(this.name);
        sb.append(", ");
        sb.append("vendorId=");
        sb.append(this.vendorId);
        sb.append(", ");
        sb.append("productId=");
        sb.append(this.productId);
        sb.append(')');
        return sb.toString();
    }
}

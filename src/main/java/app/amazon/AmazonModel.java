/*
 * Immutable value holding one product search result: an image URL, a title, the lowest and highest
 * offer prices, a search URL and a detail page URL. Only the search URL has no getter; it appears
 * only in toString, equals and hashCode. equals and hashCode both use all six fields, so two
 * results match only when every field matches.
 */
package app.amazon;

import java.util.Objects;

public final class AmazonModel {
    private final String detailPageUrl;
    private final double highestPrice;
    private final String imageUrl;
    private final double lowestPrice;
    private final String searchUrl;
    private final String title;

    public AmazonModel(String imageUrl, String title, double lowestPrice, double highestPrice, String searchUrl, String detailPageUrl) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.lowestPrice = lowestPrice;
        this.highestPrice = highestPrice;
        this.searchUrl = searchUrl;
        this.detailPageUrl = detailPageUrl;
    }

    public final String getDetailPageUrl() {
        return this.detailPageUrl;
    }

    public final double getHighestPrice() {
        return this.highestPrice;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final double getLowestPrice() {
        return this.lowestPrice;
    }

    public final String getTitle() {
        return this.title;
    }

    public String toString() {
        return "AmazonModel(\n" + "imageUrl='" + this.imageUrl + "', \n" + "title='" + this.title + "', \n" + "lowestPrice=" + this.lowestPrice + ", " + '\n' + "highestPrice=" + this.highestPrice + ", \n" + "searchUrl='" + this.searchUrl + "', \n" + "detailPageUrl='" + this.detailPageUrl + "')";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AmazonModel)) {
            return false;
        }
        AmazonModel amazonModel = (AmazonModel) other;
        // Prices are compared with Double.compare rather than ==, so two NaN prices count as equal
        // while 0.0 and -0.0 do not, which keeps equals consistent with Double.hashCode.
        if (!Objects.equals(this.imageUrl, amazonModel.imageUrl) || !Objects.equals(this.title, amazonModel.title) || Double.compare(this.lowestPrice, amazonModel.lowestPrice) != 0 || Double.compare(this.highestPrice, amazonModel.highestPrice) != 0 || !Objects.equals(this.searchUrl, amazonModel.searchUrl) || !Objects.equals(this.detailPageUrl, amazonModel.detailPageUrl)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying the running value by 31 before
        // adding each field's hash, so equal objects get equal hashes.
        return (((((((((this.imageUrl.hashCode() * 31) + this.title.hashCode()) * 31) + Double.hashCode(this.lowestPrice)) * 31) + Double.hashCode(this.highestPrice)) * 31) + this.searchUrl.hashCode()) * 31) + this.detailPageUrl.hashCode();
    }
}

// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.util.*;

/** One account and everything the backend keeps for it. */
final class User {
    final int id;
    final JsonObject account;
    JsonObject battery;
    String batterySku;
    double rangeKm;
    double mileageKm;
    JsonObject booking;
    JsonObject push;
    final List<JsonObject> coupons = new ArrayList<>();
    final List<JsonObject> packages = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> applications = new ArrayList<>();
    final List<JsonObject> addresses = new ArrayList<>();

    User(int id, JsonObject account) {
        this.id = id;
        this.account = account;
    }

    String phone() {
        return J.s(account, "phone");
    }

    double balance() {
        return J.d(account, "balance");
    }

    void syncBattery() {
        if (battery == null) return;
        battery.addProperty("mileage", String.format("%.1f", mileageKm));
        battery.addProperty("leftElectricQuantity", String.valueOf(Math.round(100 * mileageKm / rangeKm)));
    }
}

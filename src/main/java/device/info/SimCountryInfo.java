/*
 * Info provider keyed "SimCountry" that writes the SIM region into a JSON object under
 * "sim_region", but only when the SDK config enables it.
 */
package device.info;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import device.telephony.SimInfoUtils;

/**
 * simCountry属性
 */
public class SimCountryInfo extends InfoProvider {

    public final SdkConfig config;
    public final Context context;

    public SimCountryInfo(SdkConfig config, Context context) {
        super(true, false);
        this.context = context;
        this.config = config;
    }

    @Override
    public String getKey() {
        return "SimCountry";
    }

    @Override
    public boolean putInfo(JSONObject data) throws JSONException {
        // When the flag is off, nothing is written, yet true is still returned.
        if (config.isSimRegionEnabled())
            JsonUtils.put(data, "sim_region", SimInfoUtils.getSimRegion(context));
        return true;
    }

}

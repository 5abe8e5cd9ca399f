/*
 * Immutable tuning data of one satellite channel. ParseGate builds it, ChannelSatelliteAdapter
 * shows it in a row, and ChannelSatelliteActivity shows it in full.
 */
package khang.tv.online.germany.model;

import java.io.Serializable;

/**
 * A channel as received from a satellite; travels to ChannelSatelliteActivity in an Intent.
 */
public class ChannelSatellite implements Serializable {

    private final String name;

    private final String satellite;

    /**
     * Shown with the unit MHz; for example 11302 prints as "Frequency: 11302 MHz".
     */
    private final int frequency;

    /**
     * Free text shown as it is, for example H.
     */
    private final String polarization;

    /**
     * Shown as kS/s in the details and after "SR" in the rows, for example 22000.
     */
    private final int symbolRate;

    public ChannelSatellite(String name, String satellite, int frequency, String polarization, int symbolRate) {
        this.name = name;
        this.satellite = satellite;
        this.frequency = frequency;
        this.polarization = polarization;
        this.symbolRate = symbolRate;
    }

    public String getName() {
        return name;
    }

    public String getSatellite() {
        return satellite;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getPolarization() {
        return polarization;
    }

    public int getSymbolRate() {
        return symbolRate;
    }
}

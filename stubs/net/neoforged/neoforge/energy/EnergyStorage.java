// Stand-in for NeoForge 21.1: energy stored up to a capacity.
package net.neoforged.neoforge.energy;

public class EnergyStorage implements IEnergyStorage {
    private final int capacity;
    private int energy;

    public EnergyStorage(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        int received = Math.max(0, Math.min(capacity - energy, toReceive));
        if (!simulate) {
            energy += received;
        }
        return received;
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }
}

// Stand-in for NeoForge 21.1: stored energy.
package net.neoforged.neoforge.energy;

public interface IEnergyStorage {
    int receiveEnergy(int toReceive, boolean simulate);

    int getEnergyStored();
}

// Stand-in for NeoForge 21.1: tanks of fluid.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IFluidHandler {
    int getTanks();

    FluidStack getFluidInTank(int tank);

    int fill(FluidStack resource, FluidAction action);

    enum FluidAction {
        EXECUTE,
        SIMULATE
    }
}

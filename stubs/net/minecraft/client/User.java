// Stand-in for Minecraft 1.21.1: the signed-in user (no sign-in service; a fixed local name).
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

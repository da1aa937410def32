/*
 * Stand-in for the 1.8 server's chat component (Minecraft itself can't be had here). ChatSerializer.a parses the
 * JSON with Gson, so a badly escaped text fails as it would in the game.
 */
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {

    String getText();

    class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            String text = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
            return () -> text;
        }
    }
}

// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound { ENTITY_PLAYER_LEVELUP, ENTITY_ENDER_DRAGON_GROWL, UI_TOAST_CHALLENGE_COMPLETE }

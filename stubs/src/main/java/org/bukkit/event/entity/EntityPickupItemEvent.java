// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;

public record EntityPickupItemEvent(LivingEntity getEntity, Item getItem) {}

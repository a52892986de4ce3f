package com.belvator.techexcel.bean;

/**
 * Asks the sync-room member list to reload. Carries no data; only the type tells this event apart.
 */
public class EventRefreshMembers {
}

/*
 * Empty class; an instance carries no data, only its type.
 */
package com.belvator.techexcel.bean.params;

public class EventAddTeamMember {
}

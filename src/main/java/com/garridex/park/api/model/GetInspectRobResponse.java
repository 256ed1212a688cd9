/*
 * Declares an empty class with no fields, members or explicit constructors.
 */
package com.garridex.park.api.model;

public class GetInspectRobResponse
{
}

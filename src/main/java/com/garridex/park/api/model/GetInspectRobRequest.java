/*
 * Declares an empty class with no fields and no methods beyond the implicit default constructor.
 */
package com.garridex.park.api.model;

public class GetInspectRobRequest
{
}

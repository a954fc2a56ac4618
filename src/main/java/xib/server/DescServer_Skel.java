/*
 * Receives remote calls for DescServer and forwards them. dispatch turns the incoming operation
 * number or method hash into an index from 0 to 10, reads that method's arguments from the call's
 * input stream in declaration order, and releases the input stream. It then invokes the matching
 * DescServer method and writes any return value to the result stream. The operations table, the
 * hash-to-index chain and the switch cases all share that index, so adding or reordering a remote
 * method means changing all three together. Failures while reading arguments become
 * UnmarshalException and failures while writing results become MarshalException, while exceptions
 * thrown by the DescServer method itself leave dispatch unwrapped.
 */
package xib.server;

public final class DescServer_Skel implements java.rmi.server.Skeleton {
    /**
     * The position in this array is the operation number that dispatch switches on; for example,
     * entry 4 describes getDtdList, which case 4 handles.
     */
    private static final java.rmi.server.Operation[] operations = {  
    	new java.rmi.server.Operation("boolean addDTD(java.lang.String, java.lang.String, boolean)"), 
    	new java.rmi.server.Operation("boolean addXML(java.lang.Object, boolean)"), 
    	new java.rmi.server.Operation("java.lang.Object elements()"), 
    	new java.rmi.server.Operation("java.lang.String getDTD(java.lang.String)"), 
    	new java.rmi.server.Operation("java.lang.String getDtdList()[]"), 
    	new java.rmi.server.Operation("int getNumXmlDocs()"), 
    	new java.rmi.server.Operation("java.lang.String getXML(java.lang.String)"), 
    	new java.rmi.server.Operation("java.lang.String getXmlList()[]"), 
    	new java.rmi.server.Operation("void removeDTD(java.lang.String)"), 
    	new java.rmi.server.Operation("void removeXML(java.lang.String)"), 
    	new java.rmi.server.Operation("void string2file(java.lang.String, java.lang.String)")
    };
    
    /**
     * Checked only when the caller sends a non-negative operation number; a different value means
     * caller and dispatcher disagree about the interface, and the call is refused.
     */
    private static final long interfaceHash = -6366858492668232334L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy of the array, so a caller cannot replace or reorder entries in the shared
	// static table.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative operation number means the method is chosen by hash alone; interfaceHash is not
	// checked on this path.
	if (opnum < 0) {
	    if (hash == -7452389437332980094L) {
		opnum = 0;
	    } else if (hash == -3100104425594729613L) {
		opnum = 1;
	    } else if (hash == -4102540894931961036L) {
		opnum = 2;
	    } else if (hash == 3230457205136916050L) {
		opnum = 3;
	    } else if (hash == 4972568380318046505L) {
		opnum = 4;
	    } else if (hash == 1956504186533123390L) {
		opnum = 5;
	    } else if (hash == 9041791585569130223L) {
		opnum = 6;
	    } else if (hash == 2782375103825931468L) {
		opnum = 7;
	    } else if (hash == -7394236960785807467L) {
		opnum = 8;
	    } else if (hash == -5699288445272514541L) {
		opnum = 9;
	    } else if (hash == -7723574418578278834L) {
		opnum = 10;
	    } else {
		// An unknown hash is rejected here, before the target object is cast or touched.
		throw new java.rmi.UnmarshalException("invalid method hash");
	    } 
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	} 
	
	// The cast assumes the exported object is a DescServer; any other remote type fails here with
	// ClassCastException.
	xib.server.DescServer server = (xib.server.DescServer) obj;
	switch (opnum) {
	    case 0: {	// addDTD(String, String, boolean)
		String $param_String_1;
		String $param_String_2;
		boolean $param_boolean_3;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		    $param_String_2 = (String) in.readObject();
		    // The boolean travels as a primitive, so it is read with readBoolean rather than
		    // readObject, matching the order addDTD declares.
		    $param_boolean_3 = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // The finally block releases the input stream even when reading fails, and always
		    // before the server method runs.
		    theCall.releaseInputStream();
		} 
		boolean $result = server.addDTD($param_String_1, $param_String_2, $param_boolean_3);
		try {
		    // Passing true marks this as a normal return, not an exceptional one.
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 1: {	// addXML(Object, boolean)
		Object $param_Object_1;
		boolean $param_boolean_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    // Any serializable object is accepted here; addXML itself decides whether it is an
		    // XIBDescription or a String.
		    $param_Object_1 = (Object) in.readObject();
		    $param_boolean_2 = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		} 
		boolean $result = server.addXML($param_Object_1, $param_boolean_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 2: {	// elements()
		// No arguments are read, but the input stream must still be released before the result
		// stream is requested.
		theCall.releaseInputStream();
		Object $result = server.elements();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 3: {	// getDTD(String)
		String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		} 
		String $result = server.getDTD($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 4: {	// getDtdList()
		theCall.releaseInputStream();
		// getDtdList returns null when no DTDs are stored, and writeObject then sends null to the
		// caller.
		String[] $result = server.getDtdList();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 5: {	// getNumXmlDocs()
		theCall.releaseInputStream();
		int $result = server.getNumXmlDocs();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    // The count is a primitive, so it is written with writeInt and the caller must read it
		    // the same way.
		    out.writeInt($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 6: {	// getXML(String)
		String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		} 
		// getXML returns null for an unknown key, which is written back as a null object.
		String $result = server.getXML($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 7: {	// getXmlList()
		theCall.releaseInputStream();
		String[] $result = server.getXmlList();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 8: {	// removeDTD(String)
		String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		} 
		server.removeDTD($param_String_1);
		try {
		    // removeDTD returns nothing, but the result stream is still opened so the caller sees
		    // a normal return with no value.
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 9: {	// removeXML(String)
		String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		} 
		server.removeXML($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    case 10: {	// string2file(String, String)
		String $param_String_1;
		String $param_String_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		    $param_String_2 = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		} 
		// string2file throws RemoteException when the file name resolves outside the working
		// directory; that exception leaves dispatch directly instead of being marshalled here.
		server.string2file($param_String_1, $param_String_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		} 
		break;
	    }
	    
	    default:
		// Reached only by a non-negative operation number above 10 that still carried the matching
		// interface hash.
		throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}

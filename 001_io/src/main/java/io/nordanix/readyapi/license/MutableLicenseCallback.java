/*
 * Turns the listener callbacks into either a stored result or a thrown RuntimeException. Success
 * stores the license in the shared Mutable for the caller to read afterwards, while each failure
 * callback throws.
 */
package io.nordanix.readyapi.license;

import io.nordanix.license.License;
import io.nordanix.license.LicenseException;

import org.apache.commons.lang3.mutable.Mutable;

class MutableLicenseCallback implements LicenseListener
{
    final Mutable licenseMutable;
    final LicenseActivator activator;

    MutableLicenseCallback(LicenseActivator activator, Mutable licenseMutable )
    {
        super();
        this.activator = activator;
        this.licenseMutable = licenseMutable;
    }

    @Override
    public void onLicenseSucceed(License license_ )
    {
        licenseMutable.setValue( license_ );
    }

    @Override
    public void onLicenseError( LicenseException e )
    {
        wrapAndThrow( e );
    }

    @Override
    public void onLicenseExpired(License license_ )
    {
        // The message is built by passing the expiration date to LicenseActivator's shared
        // EXPIRED_FORMAT.
        throw new RuntimeException( LicenseActivator.EXPIRED_FORMAT.format( license_.getExpirationDate() ) );
    }

    @Override
    public void onUnexpectedError( Exception e )
    {
        wrapAndThrow( e );
    }

    private void wrapAndThrow( Exception e )
    {
        // Runtime exceptions are rethrown as they are, while checked ones are wrapped with their
        // message and cause kept.
        if( e instanceof RuntimeException )
            throw (RuntimeException) e;

        throw new RuntimeException( e.getMessage(), e );
    }
}

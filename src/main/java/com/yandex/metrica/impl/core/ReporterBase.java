/*
 * Checks the arguments of the public reporter calls: an event or error needs its name, a throwable
 * to report must be given; the other calls take what they are given.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IReporter;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public abstract class ReporterBase implements IReporter {

    static final Validator<String> eventNameValidator = new CheckedResultValidator<>(new NonNullValidator<>("Event name"));
    static final Validator<String> errorMessageValidator = new CheckedResultValidator<>(new NonNullValidator<>("Error message"));
    static final Validator<Throwable> throwableValidator = new CheckedResultValidator<>(new NonNullValidator<>("Throwable"));
    static final Validator<Revenue> revenueValidator = new CheckedResultValidator<>(new NonNullValidator<>("Revenue"));
    static final Validator<UserProfile> userProfileValidator = new CheckedResultValidator<>(new NonNullValidator<>("User profile"));
    static final Validator<ECommerceEvent> eCommerceValidator = new CheckedResultValidator<>(new NonNullValidator<>("ECommerceEvent"));

    @Override
    public void reportEvent(String eventName) throws ValidationException {
        eventNameValidator.validate(eventName);
    }

    @Override
    public void reportEvent(String eventName, String jsonValue) throws ValidationException {
        eventNameValidator.validate(eventName);
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> attributes) throws ValidationException {
        eventNameValidator.validate(eventName);
    }

    @Override
    public void reportError(String message, Throwable error) throws ValidationException {
        errorMessageValidator.validate(message);
    }

    @Override
    public void reportError(String identifier, String message) throws ValidationException {
        errorMessageValidator.validate(identifier);
    }

    @Override
    public void reportError(String identifier, String message, Throwable error) throws ValidationException {
        errorMessageValidator.validate(identifier);
    }

    @Override
    public void reportUnhandledException(Throwable exception) throws ValidationException {
        throwableValidator.validate(exception);
    }

    @Override
    public void resumeSession() {
    }

    @Override
    public void pauseSession() {
    }

    @Override
    public void setUserProfileID(String profileID) {
    }

    @Override
    public void reportUserProfile(UserProfile profile) throws ValidationException {
        userProfileValidator.validate(profile);
    }

    @Override
    public void reportRevenue(Revenue revenue) throws ValidationException {
        revenueValidator.validate(revenue);
    }

    @Override
    public void reportECommerce(ECommerceEvent event) throws ValidationException {
        eCommerceValidator.validate(event);
    }

    @Override
    public void setStatisticsSending(boolean enabled) {
    }
}
